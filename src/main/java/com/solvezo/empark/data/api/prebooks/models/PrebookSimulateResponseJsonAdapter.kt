/*
 * Converts PrebookSimulateResponse to and from JSON for Moshi. Each field's value is handed to a
 * type adapter that is fetched from the Moshi instance once, at construction. Reading collects the
 * fields into nullable locals in whatever order the JSON lists them, then builds the response only
 * after the object closes. Writing emits all six names in one fixed order. Every field is required
 * and must not be null when read.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookSimulateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrebookSimulateResponse>() {
    /**
     * Positions in this list are the indices that selectName returns in fromJson, so reordering
     * the names here must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("centerManagedId",
        "startDate",
        "endDate",
        "totalCost",
        "base",
        "priceModifiers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "centerManagedId")

    /**
     * This one adapter is shared by both startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
        "startDate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
        "totalCost")

    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "base")

    private val prebookPriceModifiersAdapter: JsonAdapter<PrebookPriceModifiers> =
        moshi.adapter(PrebookPriceModifiers::class.java, emptySet(), "priceModifiers")

    /**
     * The capacity 45 is exactly the length of the result: 21 characters for the prefix, 23 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PrebookSimulateResponse").append(')') }

    /**
     * If a key appears twice, the last value wins, because each branch simply overwrites its
     * local. A key that is present with JSON null fails at once through unexpectedNull. A key that
     * never appears fails only after endObject, through missingProperty. For example, an object
     * holding only centerManagedId throws for startDate, the first absent argument evaluated.
     */
    override fun fromJson(reader: JsonReader): PrebookSimulateResponse {
        var centerManagedId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var totalCost: Price? = null
        var base: PriceDescription? = null
        var priceModifiers: PrebookPriceModifiers? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                1 -> startDate = apiDateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startDate", "startDate", reader)
                2 -> endDate = apiDateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("endDate", "endDate", reader)
                3 -> totalCost = priceAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalCost", "totalCost", reader)
                4 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("base", "base", reader)
                5 -> priceModifiers = prebookPriceModifiersAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("priceModifiers", "priceModifiers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its whole value, however nested, keeps the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrebookSimulateResponse(
            centerManagedId = centerManagedId ?: throw
            Util.missingProperty("centerManagedId", "centerManagedId", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            base = base ?: throw Util.missingProperty("base", "base", reader),
            priceModifiers = priceModifiers ?: throw
            Util.missingProperty("priceModifiers", "priceModifiers", reader)
        )
    }

    /**
     * A null response is rejected rather than written as JSON null, so callers that need null
     * output must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: PrebookSimulateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("totalCost")
        priceAdapter.toJson(writer, value_.totalCost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("priceModifiers")
        prebookPriceModifiersAdapter.toJson(writer, value_.priceModifiers)
        writer.endObject()
    }
}
