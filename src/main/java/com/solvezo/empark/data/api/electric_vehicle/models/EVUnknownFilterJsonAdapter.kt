/*
 * Converts EVUnknownFilter to and from JSON with the optional keys id, title and type. While
 * reading, it clears one bit of an int mask for each key found. If all three keys arrived, it
 * calls the normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, and the mask picks which parameters take their declared defaults. Writing always
 * emits all three keys.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class EVUnknownFilterJsonAdapter(moshi: Moshi) : JsonAdapter<EVUnknownFilter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val evFilterTypeAdapter: JsonAdapter<EVFilterType> = moshi.adapter(EVFilterType::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<EVUnknownFilter>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EVUnknownFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): EVUnknownFilter {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var type: EVFilterType? = null
        // All bits set means every parameter still uses its default: bit 0 is id, bit 1 is title
        // and bit 2 is type.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    type = evFilterTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with the low three bits cleared, meaning all keys were seen. Example:
        // with only id present, mask is 0xfffffffe, so the other branch runs and title becomes the
        // empty string and type becomes UNKNOWN.
        return if (mask == 0xfffffff8.toInt()) {
            EVUnknownFilter(id as String, title as String, type as EVFilterType)
        } else {
            val localConstructor = constructorRef ?: EVUnknownFilter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                EVFilterType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

            // Locals for absent keys are still null here. The set mask bits tell the constructor
            // to ignore them, and the trailing null fills the marker parameter.
            localConstructor.newInstance(id, title, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EVUnknownFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        evFilterTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
