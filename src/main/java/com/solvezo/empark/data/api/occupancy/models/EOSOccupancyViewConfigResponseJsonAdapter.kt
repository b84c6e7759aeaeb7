/*
 * Converts EOSOccupancyViewConfigResponse to and from JSON with the keys context_token and config,
 * and hands the list to a Moshi adapter for List<EOSOccupancyViewConfig>. viewConfigs has a
 * default value, so fromJson records in an int mask whether config was present. When config was
 * read, the primary constructor is called directly. When it was missing, Kotlin's default-argument
 * constructor is looked up by reflection, cached in constructorRef, and called with the mask so
 * the default fills in the list. toJson writes both keys.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSOccupancyViewConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOccupancyViewConfigResponse>() {

    private val options = JsonReader.Options.of("context_token", "config")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "contextToken")
    /**
     * Building a parameterized type makes Moshi resolve an adapter for a list of
     * EOSOccupancyViewConfig elements rather than for a raw List.
     */
    private val listOfEOSOccupancyViewConfigAdapter =
        moshi.adapter<List<EOSOccupancyViewConfig>>(
            Types.newParameterizedType(
                List::class.java,
                EOSOccupancyViewConfig::class.java
            ), emptySet(), "viewConfigs"
        )

    /**
     * 21 characters of prefix, plus 30 for the class name, plus 1 gives the capacity of 52.
     */
    override fun toString() = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("EOSOccupancyViewConfigResponse")
        append(')')
    }

    @Volatile
    private var constructorRef: Constructor<EOSOccupancyViewConfigResponse>? =
        null

    override fun fromJson(reader: JsonReader): EOSOccupancyViewConfigResponse {
        // Bit 1 cleared when "config" was read; otherwise the default constructor fills it
        var mask = -1

        var contextToken: String? = null
        var viewConfigs: List<EOSOccupancyViewConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contextToken =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextToken", "context_token", reader)
                }
                1 -> {
                    viewConfigs =
                        listOfEOSOccupancyViewConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "viewConfigs",
                            "config",
                            reader
                        )
                    // Worked value: -1 and 2.inv() is -1 and -3, which gives -3, the value tested
                    // after the loop.
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()
        // A mask of -3 means config was read, so viewConfigs is non-null here and the cast holds;
        // contextToken has no default, so both branches throw if it is absent.
        if (mask == -3) {
            return EOSOccupancyViewConfigResponse(
                contextToken = contextToken
                    ?: throw Util.missingProperty("contextToken", "context_token", reader),
                viewConfigs = viewConfigs as List<EOSOccupancyViewConfig>
            )
        } else {
            // Kotlin's default-argument constructor takes the declared parameters, then the mask,
            // then a marker; with bit 1 still set, viewConfigs gets emptyList(), and the null
            // passed for it is ignored.
            val localConstructor = constructorRef
                ?: EOSOccupancyViewConfigResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The final null fills the marker parameter.
            return localConstructor.newInstance(
                contextToken
                    ?: throw Util.missingProperty("contextToken", "context_token", reader), viewConfigs, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSOccupancyViewConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context_token")
        stringAdapter.toJson(writer, value_.contextToken)
        writer.name("config")
        // An empty list is written as an empty array, so the config key appears in every output.
        listOfEOSOccupancyViewConfigAdapter.toJson(writer, value_.viewConfigs)
        writer.endObject()
    }
}
