/*
 * Converts EOSOccupancyRemoteData to and from a JSON object with the keys context_token and url.
 * fromJson accepts fields in any order, skips unknown keys and builds the object only after the
 * closing brace. Because url has no default, a missing url simply stays null, so no mask or
 * reflection is needed.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSOccupancyRemoteDataJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOccupancyRemoteData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("context_token",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "context_token")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("EOSOccupancyRemoteData").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSOccupancyRemoteData {
    var context_token: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // context_token must be both present and non-null: an explicit null throws here, and a
        // missing key throws missingProperty when the object is built.
        0 -> context_token = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("context_token", "context_token", reader)
        // For url, an explicit null and a missing key give the same result, and if the key
        // repeats, the last value wins.
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSOccupancyRemoteData(
        context_token = context_token ?: throw missingProperty("context_token", "context_token",
        reader),
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSOccupancyRemoteData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("context_token")
    stringAdapter.toJson(writer, value_.context_token)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
