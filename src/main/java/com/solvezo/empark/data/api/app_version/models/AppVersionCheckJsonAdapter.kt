/*
 * Reads and writes an AppVersionCheck as a JSON object whose only known member, android, holds an
 * AppVersion. The nested value is handed to the AppVersion adapter from Moshi, so that adapter's
 * null and missing-member rules apply inside it. Any other members are skipped.
 */
package com.solvezo.empark.data.api.app_version.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppVersionCheckJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppVersionCheck>() {

    private val options: JsonReader.Options = JsonReader.Options.of("android")

    /**
     * This lookup is labelled with the property name androidVersion, not the JSON name android.
     */
    private val appVersionAdapter: JsonAdapter<AppVersion> = moshi.adapter(AppVersion::class.java,
            emptySet(), "androidVersion")

    override fun toString(): String {
        // 21 + 15 + 1 = 37, the exact length of the returned text.
        val length = 37
        return StringBuilder(length).append("GeneratedJsonAdapter(").append("AppVersionCheck")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AppVersionCheck {
        var androidVersion: AppVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    androidVersion = appVersionAdapter.fromJson(reader)
                    if (androidVersion == null) {
                        // The error names both the property and the JSON key, because they differ
                        // here.
                        throw Util.unexpectedNull("androidVersion", "android", reader)
                    }
                }
            }
        }
        reader.endObject()
        return AppVersionCheck(
            androidVersion = androidVersion ?: throw Util.missingProperty("androidVersion",
                    "android", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppVersionCheck?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        // Writing uses the JSON name android, so the output can be read back by fromJson.
        appVersionAdapter.toJson(writer, value_.androidVersion)
        writer.endObject()
    }
}
