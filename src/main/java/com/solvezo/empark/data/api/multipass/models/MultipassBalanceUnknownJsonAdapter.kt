/*
 * Turns a four-key JSON object into a MultipassBalanceUnknown and writes one back out, using one
 * delegate adapter per property type, each fetched once from the given Moshi. fromJson reads the
 * keys in any order into nullable locals and clears one bit of mask0 for each key it reads. The
 * final mask then picks between calling the constructor directly and calling a reflective
 * constructor, whose handle is cached in constructorRef. toJson writes the four properties in a
 * fixed order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultipassBalanceUnknownJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassBalanceUnknown>() {
    /**
     * The index of each name here is the branch number in fromJson: plate is 0, centerManagedId 1,
     * type 2 and status 3, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plate",
            "centerManagedId", "type", "status")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java,
            emptySet(), "plate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "centerManagedId")

    private val multipassTypeAdapter: JsonAdapter<MultipassType> =
            moshi.adapter(MultipassType::class.java, emptySet(), "type")

    private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> =
            moshi.adapter(MultipassBalanceStatus::class.java, emptySet(), "status")

    /**
     * Filled on the first pass through the reflective branch and reused after that; being
     * volatile, other threads see the stored handle, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MultipassBalanceUnknown>? = null

    /**
     * The capacity 45 is the exact length of the result: 21 characters of prefix, 23 of the class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MultipassBalanceUnknown").append(')')
    }

    override fun fromJson(reader: JsonReader): MultipassBalanceUnknown {
        var plate: Plate? = null
        var centerManagedId: String? = null
        var type: MultipassType? = null
        var status: MultipassBalanceStatus? = null
        // Starts with every bit set. Bits 0 to 3 track plate, centerManagedId, type and status,
        // and a bit is cleared once its key has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any of the four keys throws instead of leaving the
                // local null; a repeated key overwrites the value read before it.
                0 -> {
                    plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                            "plate", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "centerManagedId", "centerManagedId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = multipassTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = multipassBalanceStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits are clear, that is, when every key was present.
        // Example: a body with only plate and type leaves mask0 at 0xfffffffa, so the else branch
        // runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MultipassBalanceUnknown(
                    plate!!,
                    centerManagedId!!,
                    type!!,
                    status!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MultipassBalanceUnknown> =
                    this.constructorRef ?: MultipassBalanceUnknown::class.java.getDeclaredConstructor(
                            Plate::class.java, String::class.java, MultipassType::class.java,
                            MultipassBalanceStatus::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask goes in with its still-set bits marking the arguments that were absent, and
            // those arguments are passed as null; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    plate,
                    centerManagedId,
                    type,
                    status,
                    mask0,
                    null)
        }
    }

    /**
     * Always writes all four keys, because none of the properties is skipped when writing.
     */
    override fun toJson(writer: JsonWriter, value_: MultipassBalanceUnknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        multipassBalanceStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
