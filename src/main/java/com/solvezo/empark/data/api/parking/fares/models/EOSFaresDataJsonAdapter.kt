/*
 * Maps fares JSON objects to EOSFaresData and back through Moshi. The constructor resolves one
 * delegate adapter per field type. fromJson matches the six JSON names through options and records
 * in a bit mask which defaulted fields appeared. It then builds the object either directly or
 * through the Kotlin defaults constructor, which it caches in constructorRef. toJson writes the
 * same six names in a fixed order.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

// ktlint-disable filename
@Suppress("unused")
class EOSFaresDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSFaresData>() {
    /**
     * Positions here are the indices that selectName returns in fromJson, so reordering these
     * names requires reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "simple_view", "dt_start",
            "fee", "promise_token", "meta")

    /**
     * Shared by mainValues and allValues, because both "values" and "simple_view" decode to
     * nullable lists of EOSFareValue.
     */
    private val nullableListOfEOSFareValueAdapter: JsonAdapter<List<EOSFareValue>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EOSFareValue::class.java),
            emptySet(), "mainValues")

    /**
     * Non-null adapter type, because dt_start is the only field without a default; fromJson
     * rejects a JSON null here.
     */
    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> =
        moshi.adapter(EOSDateObject::class.java, emptySet(), "startDateObject")

    private val nullableEOSFareFeeAdapter: JsonAdapter<EOSFareFee?> =
        moshi.adapter(EOSFareFee::class.java, emptySet(), "fee")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "promiseToken")

    private val nullableEOSFaresMetaAdapter: JsonAdapter<EOSFaresMeta?> =
        moshi.adapter(EOSFaresMeta::class.java, emptySet(), "meta")

    /**
     * Holds the defaults constructor after its first reflective lookup. It is volatile so that a
     * reference stored by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EOSFaresData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(EOSFaresData)"
    }

    override fun fromJson(reader: JsonReader): EOSFaresData {
        var mainValues: List<EOSFareValue>? = null
        var allValues: List<EOSFareValue>? = null
        var startDateObject: EOSDateObject? = null
        var fee: EOSFareFee? = null
        var promiseToken: String? = null
        var meta: EOSFaresMeta? = null
        // Starts with every bit set. Reading values, simple_view, fee, promise_token and meta
        // clears bits 0, 1, 3, 4 and 5. Bit 2 is never cleared because startDateObject has no
        // default. A bit still set tells the defaults constructor to use that property's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mainValues = nullableListOfEOSFareValueAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the null replaces the default
                    // instead of falling back to it.
                    mask = mask and 1.inv()
                }
                1 -> {
                    allValues = nullableListOfEOSFareValueAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    startDateObject = eOSDateObjectAdapter.fromJson(reader)
                    // A dt_start that is present but null fails here. A missing dt_start fails
                    // later, at construction, with a missing-property error.
                    if (startDateObject == null) {
                        throw Util.unexpectedNull("startDateObject", "dt_start", reader)
                    }
                }
                3 -> {
                    fee = nullableEOSFareFeeAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    promiseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    meta = nullableEOSFaresMetaAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc4 has bits 0, 1, 3, 4 and 5 clear, which is the mask after all five defaulted
        // keys were read. For example, if meta is absent, bit 5 stays set, mask becomes 0xffffffe4
        // and the reflective path runs.
        if (mask == 0xffffffc4.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return EOSFaresData(
                mainValues,
                allValues,
                startDateObject ?: throw Util.missingProperty("startDateObject", "dt_start", reader),
                fee,
                promiseToken,
                meta
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSFaresData> = this.constructorRef ?:
                EOSFaresData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        EOSDateObject::class.java, EOSFareFee::class.java, String::class.java,
                        EOSFaresMeta::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask passes through as the constructor's int argument. The trailing null fills
            // the marker parameter that gives the defaults constructor its distinct signature.
            return localConstructor.newInstance(
                mainValues,
                allValues,
                startDateObject ?: throw Util.missingProperty("startDateObject", "dt_start", reader),
                fee,
                promiseToken,
                meta,
                mask,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EOSFaresData?) {
        // This adapter only writes non-null objects; null values need an adapter that handles them
        // before this one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each of the six names is written on every call. Whether a null field appears in the
        // output is left to the writer's null-serialization setting.
        writer.name("values")
        nullableListOfEOSFareValueAdapter.toJson(writer, value.mainValues)
        writer.name("simple_view")
        nullableListOfEOSFareValueAdapter.toJson(writer, value.allValues)
        writer.name("dt_start")
        eOSDateObjectAdapter.toJson(writer, value.startDateObject)
        writer.name("fee")
        nullableEOSFareFeeAdapter.toJson(writer, value.fee)
        writer.name("promise_token")
        nullableStringAdapter.toJson(writer, value.promiseToken)
        writer.name("meta")
        nullableEOSFaresMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
