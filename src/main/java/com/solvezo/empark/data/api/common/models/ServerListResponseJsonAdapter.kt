/*
 * Reads and writes ServerListResponse as a JSON object whose single results key holds an array.
 * The element type is not fixed. The caller passes the actual type argument for T, and the
 * constructor builds a list adapter for it from Moshi. Reading requires results and skips other
 * keys, and writing emits only results.
 */
package com.solvezo.empark.data.api.common.models

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * Generic JsonAdapter for server list response
 */
class ServerListResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ServerListResponse<T>>() {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this check runs
     * before types[0] is read below. An empty array would otherwise fail with an index error. For
     * ServerListResponse<Parcel> the array is [Parcel], and the adapter becomes one for
     * List<Parcel>.
     */
    init {
        if (types.size != 1) {
            throw IllegalArgumentException(
                    "TypeVariable mismatch: Expecting 1 type "
                            + "for generic type variables [T], but received " + types.size
            )
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
            emptySet(), "results")

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("ServerListResponse")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): ServerListResponse<T> {
        var results: List<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = listOfTNullableAnyAdapter.fromJson(reader)
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An object without results, such as {}, throws a missing-property error instead of
        // producing an empty list.
        reader.endObject()
        return ServerListResponse( results ?: throw Util.missingProperty("results", "results", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ServerListResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfTNullableAnyAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
