/*
 * Converts ChargingStationSummary to and from JSON objects with Moshi. fromJson walks the object's
 * keys in any order, matches each one against the options table to pick a field adapter, and keeps
 * the values in local nullable variables. Only after the object is closed does it build the
 * summary, failing on any required field that never appeared. toJson writes the six keys back in a
 * fixed order with the same adapters. The adapters are fetched from the Moshi instance once, in
 * the constructor, and reused on every call.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChargingStationSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingStationSummary>() {
  /**
   * Each name's position here is the number selectName returns, so the branches in fromJson must
   * follow this order; for example, "country" is index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "country",
      "timeZone", "parkingType", "coordinates")

  /**
   * One String adapter serves all four required string fields, which are name, address, country
   * and timeZone.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Its result is stored without a null check, so a JSON null is kept as null.
   */
  private val nullableChargingStationParkingTypeAdapter:
      JsonAdapter<ChargingStationParkingType?> =
      moshi.adapter(ChargingStationParkingType::class.java, emptySet(), "parkingType")

  private val latLngCoordinatesAdapter: JsonAdapter<LatLngCoordinates> =
      moshi.adapter(LatLngCoordinates::class.java, emptySet(), "coordinates")

  /**
   * The capacity of 44 is exactly the length of the finished text: 21 characters of prefix, 22 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChargingStationSummary").append(')') }

  /**
   * Every field starts as null, so after the loop a null means the key never appeared; a key that
   * appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ChargingStationSummary {
    reader.beginObject()
    var name: String? = null
    var address: String? = null
    var country: String? = null
    var timeZone: String? = null
    var parkingType: ChargingStationParkingType? = null
    var coordinates: LatLngCoordinates? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        }
        1 -> { address = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address",
            "address", reader)
        }
        2 -> { country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country",
            "country", reader)
        }
        3 -> { timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone",
            "timeZone", reader)
        }
        // parkingType has no unexpectedNull check here and no missingProperty check below, so an
        // absent key and an explicit null both leave it null.
        4 -> { parkingType = nullableChargingStationParkingTypeAdapter.fromJson(reader)
        }
        5 -> { coordinates = latLngCoordinatesAdapter.fromJson(reader) ?: throw unexpectedNull(
            "coordinates", "coordinates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value after the skipped name, including any nested
          // object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required fields are checked, so a missing field is only
    // reported once the whole object has been read.
    reader.endObject()
    // A required field that is still null here was absent from the JSON; for example, an object
    // with no "timeZone" key throws from missingProperty, which reports the reader's path.
    return ChargingStationSummary(
        name = name ?: throw missingProperty("name", "name", reader),
        address = address ?: throw missingProperty("address", "address", reader),
        country = country ?: throw missingProperty("country", "country", reader),
        timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
        parkingType = parkingType,
        coordinates = coordinates ?: throw missingProperty("coordinates", "coordinates", reader)
    )
  }

  /**
   * A null value is rejected outright, and writing null needs the nullSafe wrapper named in the
   * message.
   */
  override fun toJson(writer: JsonWriter, value_: ChargingStationSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written in the options order, and parkingType is written even when it is
    // null.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.name("parkingType")
    nullableChargingStationParkingTypeAdapter.toJson(writer, value_.parkingType)
    writer.name("coordinates")
    latLngCoordinatesAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
