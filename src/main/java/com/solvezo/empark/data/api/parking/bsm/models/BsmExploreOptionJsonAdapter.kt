/*
 * Converts BsmExploreOption to and from a JSON object, with one String adapter serving all four
 * fields. Reading stores each matched key in a nullable local and builds the object only after the
 * whole object is consumed, so key order does not matter and a repeated key keeps its last value.
 * Writing emits the four keys in a fixed order.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BsmExploreOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BsmExploreOption>() {
  /**
   * The index order here fixes the when branches below: 0 is token, through 3 for
   * schedule_description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "geo_description",
      "tariff_description", "schedule_description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = "GeneratedJsonAdapter(${"BsmExploreOption"})"

  override fun fromJson(reader: JsonReader): BsmExploreOption {
    var token: String? = null
    var geoDescription: String? = null
    var tariffDescription: String? = null
    var scheduleDescription: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // A JSON null on any of these keys throws at once rather than leaving the local unset; for
      // example "token": null fails here, not at construction.
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
        1 -> geoDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "geoDescription", "geo_description", reader)
        2 -> tariffDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "tariffDescription", "tariff_description", reader)
        3 -> scheduleDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "scheduleDescription", "schedule_description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run first and skipValue
          // then drops its value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // A key that never appeared leaves its local null and throws a missing-property error here,
    // after endObject.
    return BsmExploreOption(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        geoDescription = geoDescription ?: throw Util.missingProperty("geoDescription",
            "geo_description", reader),
        tariffDescription = tariffDescription ?: throw Util.missingProperty("tariffDescription",
            "tariff_description", reader),
        scheduleDescription = scheduleDescription ?: throw Util.missingProperty(
            "scheduleDescription", "schedule_description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BsmExploreOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("geo_description")
    stringAdapter.toJson(writer, value_.geoDescription)
    writer.name("tariff_description")
    stringAdapter.toJson(writer, value_.tariffDescription)
    writer.name("schedule_description")
    stringAdapter.toJson(writer, value_.scheduleDescription)
    writer.endObject()
  }
}
