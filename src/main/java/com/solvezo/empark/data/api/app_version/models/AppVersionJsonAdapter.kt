/*
 * Converts an AppVersion to and from a JSON object with the members store and versions. The store
 * string goes through a String adapter. The versions object goes through a Map<String, String>
 * adapter built from a parameterized type, and both adapters come from the same Moshi instance. A
 * null fails at once and a missing member fails after the object ends. toJson writes the JSON
 * names, not the property names.
 */
package com.solvezo.empark.data.api.app_version.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppVersion>() {

    private val options: JsonReader.Options = JsonReader.Options.of("store", "versions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "storeUrl")

    /**
     * The map type must be built with Types.newParameterizedType because Map::class.java alone
     * carries no key or value types.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "versions")

    override fun toString(): String {
        // 21 + 10 + 1 characters give the 32-character capacity.
        val length = 32
        return StringBuilder(length).append("GeneratedJsonAdapter(").append("AppVersion")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AppVersion {
        var storeUrl: String? = null
        var versions: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    storeUrl = stringAdapter.fromJson(reader)
                    if (storeUrl == null) {
                        throw Util.unexpectedNull("storeUrl", "store", reader)
                    }
                }
                1 -> {
                    // An empty versions object gives an empty map and is accepted; only a JSON
                    // null fails.
                    versions = mapOfStringStringAdapter.fromJson(reader)
                    if (versions == null) {
                        throw Util.unexpectedNull("versions", "versions", reader)
                    }
                }
            }
        }
        reader.endObject()
        return AppVersion(
            storeUrl = storeUrl ?: throw Util.missingProperty("storeUrl", "store", reader),
            versions = versions ?: throw Util.missingProperty("versions", "versions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("store")
        stringAdapter.toJson(writer, value_.storeUrl)
        writer.name("versions")
        mapOfStringStringAdapter.toJson(writer, value_.versions)
        writer.endObject()
    }
}
