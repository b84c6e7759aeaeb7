/*
 * Converts LatLngCoordinates to and from a JSON object with "lat" and "lng" numeric members, read
 * in any order through one shared Double adapter. fromJson collects each member into a nullable
 * local and builds the object only after endObject, so a null value or a missing member fails with
 * a Moshi data exception.
 */
package com.solvezo.empark.data.api.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class LatLngCoordinatesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LatLngCoordinates>() {
  /**
   * The positions here (0 for "lat", 1 for "lng") are the indices matched by the when in fromJson,
   * so reordering the names means reordering the cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  /**
   * Capacity 39 is 21 characters of prefix, 17 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LatLngCoordinates").append(')') }

  public override fun fromJson(reader: JsonReader): LatLngCoordinates {
    var lat: Double? = null
    var lng: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "lat" key overwrites the earlier value, so the last one wins.
        0 -> lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat",
            reader)
        1 -> lng = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lng", "lng",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LatLngCoordinates(
        lat = lat ?: throw missingProperty("lat", "lat", reader),
        lng = lng ?: throw missingProperty("lng", "lng", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LatLngCoordinates?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.endObject()
  }
}
