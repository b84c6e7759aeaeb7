/*
 * Converts CostDetails to and from a JSON object with the keys base and discount. Both keys go
 * through one CostDetail adapter fetched from Moshi, so each nested object follows the CostDetail
 * rules. Unknown keys are skipped, and a missing or null base or discount throws. toJson writes
 * base before discount.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CostDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CostDetails>() {

    private val options: JsonReader.Options
    private val costDetailAdapter: JsonAdapter<CostDetail>

    init {
        options = JsonReader.Options.of("base", "discount")
        // Both fields share this one adapter because they have the same type; the "base" name only
        // labels the lookup in errors.
        costDetailAdapter = moshi.adapter(CostDetail::class.java, emptySet(), "base")
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CostDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetails {
        reader.beginObject()
        var base: CostDetail? = null
        var discount: CostDetail? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The nested value is parsed completely here, so a base object that lacks total
                // fails inside this call, before discount is reached.
                0 -> base = costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "base", "base", reader)
                1 -> discount = costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discount", "discount", reader)
            }
        }
        reader.endObject()

        return CostDetails(
                base = base ?: throw Util.missingProperty("base", "base", reader),
                discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostDetails?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("base")
        costDetailAdapter.toJson(writer, value_.base)
        writer.name("discount")
        costDetailAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
