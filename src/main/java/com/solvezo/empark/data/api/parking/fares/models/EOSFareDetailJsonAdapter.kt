/*
 * Reads and writes EOSFareDetail as a JSON object, passing each field to a Moshi adapter for its
 * type. fromJson gathers the fields into nullable locals. It throws on an explicit null in a
 * required field, and later throws if a required key is missing. A bitmask records whether the key
 * parking_transaction, the only field with a default, appeared. If it did, the primary constructor
 * is called directly; if not, the Kotlin synthetic defaults constructor is found by reflection,
 * cached, and called with the mask so that the default applies.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSFareDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSFareDetail>() {
    /**
     * The order of names matters: selectName returns an index into this list, and the when
     * branches in fromJson map 0 to cost through 5 to end_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "charged_cost",
        "duration_ms", "charged_duration_ms", "parking_transaction", "end_date")

    /**
     * Shared by cost and charged_cost.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "cost")

    /**
     * Shared by durationMs and chargedDurationMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "durationMs")

    /**
     * Uses the boxed Long type, so a JSON null can be stored in parkingTransaction instead of
     * throwing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "parkingTransaction")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> =
        moshi.adapter(EOSDateObject::class.java, emptySet(), "endDateObject")

    @Volatile
    private var constructorRef: Constructor<EOSFareDetail>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EOSFareDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSFareDetail {
        var cost: Double? = null
        var chargedCost: Double? = null
        var durationMs: Long? = null
        var chargedDurationMs: Long? = null
        var parkingTransaction: Long? = null
        var endDateObject: EOSDateObject? = null
        // All bits start set, which means "use the default". Bit 4 (value 16) is the position of
        // the parking_transaction parameter, and clearing it marks that value as supplied. For
        // example, with the key present, -1 and 0xffffffef gives 0xffffffef.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while a key that never appears fails after the loop with missingProperty.
                    cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost",
                        "cost", reader)

                }
                1 -> {
                    chargedCost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargedCost",
                        "charged_cost", reader)

                }
                2 -> {
                    durationMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMs",
                        "duration_ms", reader)

                }
                3 -> {
                    chargedDurationMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargedDurationMs",
                        "charged_duration_ms", reader)

                }
                4 -> {
                    parkingTransaction = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied and the default is not used.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    endDateObject = eOSDateObjectAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("endDateObject", "end_date", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when parking_transaction appeared. For example, JSON without that key
        // leaves mask0 at -1 and takes the reflective branch, where the constructor fills in null.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EOSFareDetail(
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                chargedCost = chargedCost ?: throw Util.missingProperty("chargedCost",
                    "charged_cost", reader),
                durationMs = durationMs ?: throw Util.missingProperty("durationMs",
                    "duration_ms", reader),
                chargedDurationMs = chargedDurationMs ?: throw Util.missingProperty("chargedDurationMs",
                    "charged_duration_ms", reader),
                parkingTransaction = parkingTransaction,
                endDateObject = endDateObject ?: throw Util.missingProperty("endDateObject",
                    "end_date", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSFareDetail> = this.constructorRef ?:
                    EOSFareDetail::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaObjectType,
                                EOSDateObject::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it 
                                }

            // The arguments follow the looked-up signature: the six properties, then the mask,
            // then null in the marker slot; missing required fields still throw missingProperty.
            return localConstructor.newInstance(
                 cost ?: throw Util.missingProperty("cost", "cost", reader),
                 chargedCost ?: throw Util.missingProperty("chargedCost", "charged_cost", reader),
                 durationMs ?: throw Util.missingProperty("durationMs", "duration_ms", reader),
                 chargedDurationMs ?: throw Util.missingProperty("chargedDurationMs",
                     "charged_duration_ms", reader),
                 parkingTransaction,
                 endDateObject ?: throw Util.missingProperty("endDateObject", "end_date", reader),
                 mask0,
                 /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EOSFareDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all six keys in the same order as the options list, always including
        // parking_transaction; how a null there is written depends on nullableLongAdapter and the
        // writer.
        writer.beginObject()
        writer.name("cost")
        doubleAdapter.toJson(writer, value.cost)
        writer.name("charged_cost")
        doubleAdapter.toJson(writer, value.chargedCost)
        writer.name("duration_ms")
        longAdapter.toJson(writer, value.durationMs)
        writer.name("charged_duration_ms")
        longAdapter.toJson(writer, value.chargedDurationMs)
        writer.name("parking_transaction")
        nullableLongAdapter.toJson(writer, value.parkingTransaction)
        writer.name("end_date")
        eOSDateObjectAdapter.toJson(writer, value.endDateObject)
        writer.endObject()
    }
}
