/*
 * Maps EOSOccupancyResponse to JSON with the snake_case keys total_spots, predicted_free_spots and
 * position_token. selectName returns the index of the matched option, or -1 for keys not in the
 * list, and those keys are skipped, so input order does not matter. Each of the three fields must
 * appear with a non-null value, or parsing throws.
 */
package com.solvezo.empark.data.api.occupancy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSOccupancyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSOccupancyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_spots",
      "predicted_free_spots", "position_token")

  /**
   * A single Int adapter serves both count fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "totalSpots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "positionToken")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("EOSOccupancyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSOccupancyResponse {
    // Nullable locals tell a field not yet seen apart from a real value; for example,
    // {"total_spots": 10, "position_token": "a"} leaves predictedFreeSpots null, and building the
    // object then throws missingProperty for predicted_free_spots.
    var totalSpots: Int? = null
    var predictedFreeSpots: Int? = null
    var positionToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for total_spots throws unexpectedNull, naming both the Kotlin property and
        // its JSON key.
        0 -> totalSpots = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalSpots",
            "total_spots", reader)
        1 -> predictedFreeSpots = intAdapter.fromJson(reader)
            ?: throw unexpectedNull("predictedFreeSpots", "predicted_free_spots", reader)
        2 -> positionToken = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("positionToken", "position_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSOccupancyResponse(
        totalSpots = totalSpots ?: throw missingProperty("totalSpots", "total_spots",
        reader),
        predictedFreeSpots = predictedFreeSpots ?: throw missingProperty("predictedFreeSpots",
            "predicted_free_spots", reader),
        positionToken = positionToken ?: throw missingProperty("positionToken", "position_token",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EOSOccupancyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("total_spots")
    intAdapter.toJson(writer, value_.totalSpots)
    writer.name("predicted_free_spots")
    intAdapter.toJson(writer, value_.predictedFreeSpots)
    writer.name("position_token")
    stringAdapter.toJson(writer, value_.positionToken)
    writer.endObject()
  }
}
