/*
 * Converts EOSCostTimePair to and from JSON for Moshi. fromJson reads the three known names in any
 * order and records in a bit mask which ones appeared. It then builds the object either directly
 * or through the data class's synthetic defaults constructor. toJson writes the three properties
 * in a fixed order.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class EOSCostTimePairJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EOSCostTimePair>() {
    /**
     * The name order fixes the indexes that selectName returns, and the when branches 0, 1 and 2
     * rely on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "real_duration_ms",
            "charged_duration_ms")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "cost")

    /**
     * One Long adapter serves both duration fields.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            setOf(), "realDurationMs")

    /**
     * The constructor is looked up on the first object that is missing a field, then cached.
     * Volatile makes the cached value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EOSCostTimePair>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EOSCostTimePair)"

    override fun fromJson(reader: JsonReader): EOSCostTimePair {
        var cost: Double? = null
        var realDurationMs: Long? = null
        var chargedDurationMs: Long? = null
        // The mask starts with every bit set, and each field found clears its own bit, even when
        // its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    realDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    chargedDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three names present, bits 0 to 2 are cleared, leaving 0xfffffff8. With only
        // cost present, the mask stays 0xfffffffe and the reflective path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EOSCostTimePair(
                    cost,
                    realDurationMs,
                    chargedDurationMs
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<EOSCostTimePair> = this.constructorRef ?:
            EOSCostTimePair::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits that are still set tell the defaults constructor which parameters to take from
            // their declared defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    cost,
                    realDurationMs,
                    chargedDurationMs,
                    mask0,
                    null
            )
        }
    }

    /**
     * Each property is handed to its nullable adapter even when null, so this method itself never
     * skips a name.
     */
    override fun toJson(writer: JsonWriter, value_: EOSCostTimePair?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("real_duration_ms")
        nullableLongAdapter.toJson(writer, value_.realDurationMs)
        writer.name("charged_duration_ms")
        nullableLongAdapter.toJson(writer, value_.chargedDurationMs)
        writer.endObject()
    }
}
