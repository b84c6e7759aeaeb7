/*
 * Converts CostDetail to and from a JSON object with the keys description, total and details. The
 * details list is decoded through a List<CostDetailItem> adapter from Moshi, which handles each
 * element as a CostDetailItem. Unknown keys are skipped, and fields may arrive in any order.
 * description and total must be present and non-null or reading throws, while details may be
 * absent or null and then stays null.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CostDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CostDetail>() {

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val doubleAdapter: JsonAdapter<Double>
    private val nullableListOfCostDetailItemAdapter: JsonAdapter<List<CostDetailItem>?>

    init {
        options = JsonReader.Options.of("description",
                "total", "details")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "description")
        doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "total")
        // The parameterized type keeps the element type, so Moshi can pick an adapter for
        // CostDetailItem elements rather than for a raw List.
        nullableListOfCostDetailItemAdapter = moshi.adapter(
                Types.newParameterizedType(List::class.java, CostDetailItem::class.java), emptySet(), "details")
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CostDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetail {
        reader.beginObject()
        var description: String? = null
        var total: Double? = null
        var details: List<CostDetailItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                1 -> total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)
                // Unlike the other branches there is no null check, so "details": null simply
                // leaves details null, the same as an absent key.
                2 -> details = nullableListOfCostDetailItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // For example {"description":"Parking","total":12.5} yields CostDetail("Parking", 12.5,
        // null), but dropping total throws missingProperty for total.
        return CostDetail(
                description = description ?: throw Util.missingProperty("description", "description",
                        reader), total = total ?: throw Util.missingProperty("total", "total", reader),
                details = details

        )
    }

    override fun toJson(writer: JsonWriter, value_: CostDetail?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("total")
        doubleAdapter.toJson(writer, value_.total)
        writer.name("details")
        // A null details is passed to the list adapter as it is, with no check here.
        nullableListOfCostDetailItemAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
