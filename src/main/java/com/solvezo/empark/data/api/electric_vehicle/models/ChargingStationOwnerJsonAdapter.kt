/*
 * Reads and writes ChargingStationOwner as a JSON object with the keys type and logo, each handled
 * by an adapter taken from Moshi at construction. fromJson accepts keys in any order and skips
 * unknown ones. It requires type, while logo may be null or absent. toJson always writes both
 * keys, type first.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChargingStationOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingStationOwner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "logo")

  private val chargingStationOwnerTypeAdapter: JsonAdapter<ChargingStationOwnerType> =
      moshi.adapter(ChargingStationOwnerType::class.java, emptySet(), "type")

  private val nullableApiImageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java,
      emptySet(), "logo")

  /**
   * 42 matches the result length: 21 prefix characters, 20 for the class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChargingStationOwner").append(')') }

  public override fun fromJson(reader: JsonReader): ChargingStationOwner {
    var type: ChargingStationOwnerType? = null
    var logo: ApiImage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A null type fails here, while an absent type fails later in the constructor call.
        0 -> type = chargingStationOwnerTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        1 -> logo = nullableApiImageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChargingStationOwner(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        logo = logo
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingStationOwner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    chargingStationOwnerTypeAdapter.toJson(writer, value_.type)
    writer.name("logo")
    nullableApiImageAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
