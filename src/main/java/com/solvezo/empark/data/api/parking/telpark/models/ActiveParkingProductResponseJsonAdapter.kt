/*
 * Reads and writes ActiveParkingProductResponse as a JSON object with only the keys id and type.
 * Values are gathered into nullable locals, unknown keys are skipped, and construction fails if
 * either key was absent or null.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveParkingProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveParkingProductResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> =
      moshi.adapter(ParkingProductType::class.java, emptySet(), "type")

  /**
   * Capacity 50 matches the result exactly: 21 for the prefix, 28 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ActiveParkingProductResponse").append(')')
  }

  /**
   * Always builds the base class, so any extra keys that a subclass payload carries are skipped
   * and lost.
   */
  override fun fromJson(reader: JsonReader): ActiveParkingProductResponse {
    var id: String? = null
    var type: ParkingProductType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          type = parkingProductTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActiveParkingProductResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Only id and type are written, so passing a subclass instance drops its own fields from the
   * output.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveParkingProductResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    parkingProductTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
