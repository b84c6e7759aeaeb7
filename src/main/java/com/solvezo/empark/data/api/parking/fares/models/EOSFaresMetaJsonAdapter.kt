/*
 * Reads and writes EOSFaresMeta as a JSON object with optional additionalInfo and warningMessage
 * keys, both handled by one nullable String adapter. fromJson records the keys it sees in a
 * bitmask. It uses the plain constructor only when both keys appeared; otherwise it uses the
 * default-argument constructor, found by reflection and cached in constructorRef after its first
 * lookup.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class EOSFaresMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EOSFaresMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "additionalInfo",
        "warningMessage"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "additionalInfo")

    @Volatile
    private var constructorRef: Constructor<EOSFaresMeta>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"EOSFaresMeta"})"

    override fun fromJson(reader: JsonReader): EOSFaresMeta {
        var additionalInfo: String? = null
        var warningMessage: String? = null
        // Bit 0 tracks additionalInfo and bit 1 tracks warningMessage, and each bit is cleared
        // when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    additionalInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    warningMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is all bits set except the two lowest, so both keys were present. With only
        // warningMessage present, mask0 is 0xfffffffd, bit 0 stays set and additionalInfo falls
        // back to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return EOSFaresMeta(
                additionalInfo = additionalInfo,
                warningMessage = warningMessage,
            )
        } else {
            val localConstructor: Constructor<EOSFaresMeta> = this.constructorRef ?:
            EOSFaresMeta::class.java.getDeclaredConstructor(kotlin.String::class.java,
                kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                additionalInfo,
                warningMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSFaresMeta?) {
        // Refuses a null object instead of writing JSON null; callers who want null written must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additionalInfo")
        nullableStringAdapter.toJson(writer, value_.additionalInfo)
        writer.name("warningMessage")
        nullableStringAdapter.toJson(writer, value_.warningMessage)
        writer.endObject()
    }
}
