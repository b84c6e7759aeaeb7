/*
 * Reads and writes BsmBaseCost as a JSON object with the keys cost and base_rate, delegating each
 * value to a BsmCost adapter from the supplied Moshi. When reading, cost must be present with a
 * non-null value, while base_rate may be missing or null.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class BsmBaseCostJsonAdapter(moshi: Moshi) : JsonAdapter<BsmBaseCost>() {

    /**
     * selectName returns index 0 or 1 in this order, so the when branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "base_rate")

    private val bsmCostAdapter: JsonAdapter<BsmCost> = moshi.adapter<BsmCost>(BsmCost::class.java, emptySet(), "cost")

    private val nullableBsmCostAdapter: JsonAdapter<BsmCost?> = moshi.adapter<BsmCost?>(BsmCost::class.java, emptySet(), "baseRate")

    /**
     * The capacity of 33 equals the length of GeneratedJsonAdapter(BsmBaseCost): 21 + 11 + 1.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("BsmBaseCost").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): BsmBaseCost {
        var cost: BsmCost? = null
        var baseRate: BsmCost? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cost = this.bsmCostAdapter.fromJson(reader)
                    if (cost == null) {
                        throw Util.unexpectedNull("cost", "cost", reader)
                    }
                }
                1 -> {
                    baseRate = this.nullableBsmCostAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // For {"base_rate":null} cost stays null and missingProperty is thrown here; {"cost":null}
        // has already failed above with unexpectedNull.
        return BsmBaseCost(
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            baseRate = baseRate
        )
    }

    override fun toJson(writer: JsonWriter, value_: BsmBaseCost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        this.bsmCostAdapter.toJson(writer, value_.cost)
        writer.name("base_rate")
        this.nullableBsmCostAdapter.toJson(writer, value_.baseRate)
        writer.endObject()
    }
}
