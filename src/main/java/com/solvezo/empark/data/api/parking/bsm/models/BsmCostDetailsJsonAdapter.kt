/*
 * Reads and writes BsmCostDetails as a JSON object with the keys base, fees and modifiers, handing
 * each value to the adapter that Moshi provides for its type. No key is required: a missing key
 * leaves its field null, so an empty object {} parses to BsmCostDetails(null, null, null). Unlike
 * the BsmBaseCost and BsmCost adapters, this adapter does no null checks of its own.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BsmCostDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<BsmCostDetails>() {
    /**
     * selectName returns 0, 1 or 2 in this order, matching the branches below, or -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base", "fees", "modifiers")

    private val nullableBsmBaseCostAdapter: JsonAdapter<BsmBaseCost> = moshi.adapter(BsmBaseCost::class.java, emptySet(), "base")

    private val nullableBsmFeesCostAdapter: JsonAdapter<BsmFeesCost> = moshi.adapter(BsmFeesCost::class.java, emptySet(), "fees")

    private val nullableBsmModifiersAdapter: JsonAdapter<BsmModifiers> = moshi.adapter(BsmModifiers::class.java, emptySet(), "modifiers")

    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("BsmCostDetails").append(')').toString()

    override fun fromJson(reader: JsonReader): BsmCostDetails {

        var base: BsmBaseCost? = null
        var fees: BsmFeesCost? = null
        var modifiers: BsmModifiers? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    base = nullableBsmBaseCostAdapter.fromJson(reader)
                }
                1 -> {
                    fees = nullableBsmFeesCostAdapter.fromJson(reader)
                }
                2 -> {
                    modifiers = nullableBsmModifiersAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return BsmCostDetails(base, fees, modifiers)
    }

    override fun toJson(writer: JsonWriter, value_: BsmCostDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written every time, and null fields are passed to the child adapters
        // unchanged.
        writer.beginObject()
        writer.name("base")
        nullableBsmBaseCostAdapter.toJson(writer, value_.base)
        writer.name("fees")
        nullableBsmFeesCostAdapter.toJson(writer, value_.fees)
        writer.name("modifiers")
        nullableBsmModifiersAdapter.toJson(writer, value_.modifiers)
        writer.endObject()
    }
}
