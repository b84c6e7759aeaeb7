/*
 * Reads and writes EOSCostTimePair as a JSON object with cost, duration_ms and
 * charged_duration_ms, all optional and nullable. fromJson records in a bitmask which keys
 * appeared. When all three were present it calls the normal constructor; otherwise it calls
 * Kotlin's synthetic default-argument constructor through reflection, so absent fields take their
 * declared defaults. That constructor is looked up once and cached in constructorRef for later
 * calls.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class EOSCostTimePairJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EOSCostTimePair>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cost",
        "duration_ms",
        "charged_duration_ms"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "cost")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "durationMs")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; until one is
     * cached, each caller may do the reflective lookup itself.
     */
    @Volatile
    private var constructorRef: Constructor<EOSCostTimePair>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"EOSCostTimePair"})"

    override fun fromJson(reader: JsonReader): EOSCostTimePair {
        var cost: Double? = null
        var durationMs: Long? = null
        var chargedDurationMs: Long? = null
        // Starts with every bit set, and reading key i clears bit i, so a bit that stays set marks
        // an absent field; a JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    durationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    chargedDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared, meaning every key was read. For example, JSON with
        // only cost gives mask0 0xfffffffe, so the reflective path runs with bits 1 and 2 set and
        // tells the constructor to use defaults for both durations.
        if (mask0 == 0xfffffff8.toInt()) {
            return EOSCostTimePair(
                cost = cost,
                durationMs = durationMs,
                chargedDurationMs = chargedDurationMs,
            )
        } else {
            val localConstructor: Constructor<EOSCostTimePair> = this.constructorRef ?:
            EOSCostTimePair::class.java.getDeclaredConstructor(kotlin.Double::class.javaObjectType, kotlin.Long::class.javaObjectType,
                kotlin.Long::class.javaObjectType, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                cost,
                durationMs,
                chargedDurationMs,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSCostTimePair?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("duration_ms")
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("charged_duration_ms")
        nullableLongAdapter.toJson(writer, value_.chargedDurationMs)
        writer.endObject()
    }
}
