/*
 * Reads and writes CostDetails as a JSON object whose base and discount entries are each nested
 * CostDetail objects. Both entries are handled by one CostDetail adapter taken from Moshi. Parsing
 * accepts the keys in any order and skips unknown keys. It fails if either key is missing or null.
 * Writing emits base, then discount.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CostDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CostDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("base", "discount")

    /**
     * A single adapter serves both fields because they share the CostDetail type.
     */
    private val costDetailAdapter: JsonAdapter<CostDetail> =
        moshi.adapter(CostDetail::class.java, emptySet(), "base")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CostDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetails {
        var base: CostDetail? = null
        var discount: CostDetail? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested object is parsed by the CostDetail adapter, so its own rules apply
                // inside it. For example, a base lacking total fails there before this check is
                // reached.
                0 -> base =
                    costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                1 -> discount =
                    costDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input containing only base throws missingProperty for discount.
        return CostDetails(
            base = base ?: throw Util.missingProperty("base", "base", reader),
            discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostDetails?) {
        // Null input is refused; nullable values need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base")
        costDetailAdapter.toJson(writer, value_.base)
        writer.name("discount")
        costDetailAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
