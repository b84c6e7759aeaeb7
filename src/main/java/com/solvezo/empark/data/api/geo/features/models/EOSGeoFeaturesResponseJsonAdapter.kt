/*
 * Converts EOSGeoFeaturesResponse to and from JSON with Moshi. fromJson accepts the four keys in
 * any order by matching each name's index in options, and it gathers the values into nullable
 * locals. The response is built only after the object closes, so a JSON null or an absent key
 * makes the call throw instead of using a default. toJson writes the four keys in a fixed order.
 * It hands the integers and the feature list to adapters taken from the Moshi instance at
 * construction.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class EOSGeoFeaturesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSGeoFeaturesResponse>() {
  /**
   * The index order here must match the branches in fromJson: 0 offset, 1 total_count, 2
   * page_size, 3 result.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset",
      "total_count", "page_size", "result")

  /**
   * One Int adapter serves offset, total_count and page_size alike.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "offset")

  private val listOfEOSGeoFeatureAdapter: JsonAdapter<List<EOSGeoFeature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EOSGeoFeature::class.java),
      emptySet(), "result")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EOSGeoFeaturesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSGeoFeaturesResponse {
    var offset: Int? = null
    var totalCount: Int? = null
    var pageSize: Int? = null
    var result: List<EOSGeoFeature>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        // A JSON null for a known key fails at once, and the error names both the Kotlin property
        // and the JSON key.
        0 -> offset = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("offset", "offset", reader)
        1 -> totalCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalCount", "total_count", reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pageSize", "page_size", reader)
        3 -> result = listOfEOSGeoFeatureAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value as well keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here and throws missingProperty, so a body without
    // page_size fails even when the other three are present.
    return EOSGeoFeaturesResponse(
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSGeoFeaturesResponse?) {
    // Null is rejected here, so callers that must write null have to wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("total_count")
    intAdapter.toJson(writer, value_.totalCount)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("result")
    listOfEOSGeoFeatureAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
