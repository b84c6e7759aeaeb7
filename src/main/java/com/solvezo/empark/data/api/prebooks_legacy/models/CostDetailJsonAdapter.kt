/*
 * Converts CostDetail objects to and from JSON objects with the keys description, total and
 * details. Each field goes through its own adapter, which is fetched from the given Moshi instance
 * once, at construction. Reading accepts the keys in any order, keeps each value in a local, and
 * builds the CostDetail only after the object closes. Description and total must be present and
 * non-null, while details may be absent or null. Writing always emits all three keys in a fixed
 * order.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CostDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CostDetail>() {
    /**
     * The position of each name sets the index that selectName returns: 0 is description, 1 is
     * total and 2 is details. Reordering these strings without changing the branches below would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "total", "details")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "total")

    /**
     * This adapter is not wrapped to reject null, so a JSON null or an absent details key leaves
     * the field null instead of failing.
     */
    private val nullableListOfCostDetailItemAdapter: JsonAdapter<List<CostDetailItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CostDetailItem::class.java), emptySet(), "details")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CostDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetail {
        var description: String? = null
        var total: Double? = null
        var details: List<CostDetailItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is a different error
                // from the missingProperty raised below for an absent key.
                0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                1 -> total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                    reader)
                2 -> details = nullableListOfCostDetailItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null at this point means its key never appeared.
        return CostDetail(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            details = details
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostDetail?) {
        // Null input is refused outright; callers that must write null have to use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("total")
        doubleAdapter.toJson(writer, value_.total)
        writer.name("details")
        nullableListOfCostDetailItemAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
