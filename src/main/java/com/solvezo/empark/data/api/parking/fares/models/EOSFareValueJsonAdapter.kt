/*
 * Reads and writes EOSFareValue using the JSON keys in the options table. fromJson collects each
 * key's value in a local and records in a bitmask which of the three defaulted properties
 * appeared. It then builds the object with the plain constructor when all three appeared.
 * Otherwise it uses the Kotlin synthetic defaults constructor, which it finds by reflection once
 * and caches. toJson always writes all five fields in a fixed order.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSFareValueJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFareValue>() {

    /**
     * The index of each name here is the value selectName returns, so the order must match the
     * when branches in fromJson: 0 is cost and 4 is end_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cost",
        "charged_cost",
        "real_duration",
        "charged_duration",
        "end_date"
    )
    /**
     * Primitive adapters serve the two required properties, and boxed adapters serve the three
     * that may be null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "cost")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "chargedCost")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "realDurationMs")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "chargedDurationMs")
    private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
        moshi.adapter(EOSDateObject::class.java, emptySet(), "endDateObject")

    @Volatile
    private var constructorRef: Constructor<EOSFareValue>? = null


    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EOSFareValue").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EOSFareValue {
        reader.beginObject()
        var cost: Double? = null
        var chargedCost: Double? = null
        var realDurationMs: Long? = null
        var chargedDurationMs: Long? = null
        var endDateObject: EOSDateObject? = null
        // All bits start set. Each branch for a defaulted parameter clears its own bit: bit 1 for
        // chargedCost, bit 2 for realDurationMs and bit 4 for endDateObject. Bits 0 and 3 stay set
        // because cost and chargedDurationMs have no default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                }
                1 -> {
                    chargedCost = nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, because an explicit
                    // null still counts as present.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    realDurationMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    chargedDurationMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chargedDurationMs",
                        "charged_duration",
                        reader
                    )
                }
                4 -> {
                    endDateObject = nullableEOSDateObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe9 is -1 with bits 1, 2 and 4 cleared, so this branch runs only when all three
        // optional keys appeared. For example, a body holding only cost and charged_duration
        // leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xffffffe9.toInt()) {
            EOSFareValue(
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                chargedCost = chargedCost,
                realDurationMs = realDurationMs,
                chargedDurationMs = chargedDurationMs ?: throw Util.missingProperty(
                    "chargedDurationMs",
                    "charged_duration",
                    reader
                ),
                endDateObject = endDateObject
            )
        } else {
            // The signature is the five parameters, then the int mask, then the marker type. The
            // constructor uses each set mask bit to apply that parameter's declared default.
            val localConstructor: Constructor<EOSFareValue> = this.constructorRef ?: EOSFareValue::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType!!,
                Double::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaPrimitiveType!!,
                EOSDateObject::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The required values are still checked while the arguments are evaluated, so a
            // missing cost or charged_duration throws before any instance is created.
            localConstructor.newInstance(
                cost ?: throw Util.missingProperty("cost", "cost", reader),
                chargedCost,
                realDurationMs,
                chargedDurationMs ?: throw Util.missingProperty("chargedDurationMs", "charged_duration", reader),
                endDateObject,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EOSFareValue?) {
        // This adapter accepts only non-null values. A nullable value needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        doubleAdapter.toJson(writer, value_.cost)
        writer.name("charged_cost")
        // Null optional values go through the nullable adapters, so the writer's null setting
        // decides how they appear in the output.
        nullableDoubleAdapter.toJson(writer, value_.chargedCost)
        writer.name("real_duration")
        nullableLongAdapter.toJson(writer, value_.realDurationMs)
        writer.name("charged_duration")
        longAdapter.toJson(writer, value_.chargedDurationMs)
        writer.name("end_date")
        nullableEOSDateObjectAdapter.toJson(writer, value_.endDateObject)
        writer.endObject()
    }
}
