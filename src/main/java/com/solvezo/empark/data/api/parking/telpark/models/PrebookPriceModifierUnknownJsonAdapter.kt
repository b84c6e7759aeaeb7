/*
 * Reads and writes PrebookPriceModifierUnknown, whose only key, type, may be absent from the JSON.
 * fromJson records in mask0 whether type was read. If it was, fromJson calls the constructor
 * directly; otherwise it uses a cached reflective constructor that takes the mask and applies the
 * declared default, UNKNOWN.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class PrebookPriceModifierUnknownJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PrebookPriceModifierUnknown>() {

    /**
     * Cached after the first lookup and volatile so other threads see the stored constructor;
     * concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrebookPriceModifierUnknown>? = null

    private val options = Options.of(
            "type"
    )

    private val typeAdapter: JsonAdapter<PrebookPriceModifier.Type> = moshi.adapter(
            PrebookPriceModifier.Type::class.java,
            emptySet(), "type"
    )


    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(").append("PrebookPriceModifierUnknown").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PrebookPriceModifierUnknown {
        reader.beginObject()
        var type: PrebookPriceModifier.Type? = null
        // Bit 0 is cleared once "type" has been read; a set bit tells the constructor to use the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -2 is -1 with bit 0 cleared (binary ...1110), which marks type as supplied.
                    mask0 = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means type was read and is non-null, so the plain constructor needs no
        // defaults and the cast holds.
        if (mask0 == -2) {
            return PrebookPriceModifierUnknown(
                    type as PrebookPriceModifier.Type,
            )
        }
        val localConstructor: Constructor<PrebookPriceModifierUnknown> = this.constructorRef
                ?: PrebookPriceModifierUnknown::class.java.getDeclaredConstructor(
                        PrebookPriceModifier.Type::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // When mask0 is still -1 and type is null, as for {}, the constructor fills in UNKNOWN;
        // the trailing null is the marker argument.
        return localConstructor.newInstance(
                type,
                mask0,
                null
        )


    }


    override fun toJson(writer: JsonWriter, value_: PrebookPriceModifierUnknown?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
