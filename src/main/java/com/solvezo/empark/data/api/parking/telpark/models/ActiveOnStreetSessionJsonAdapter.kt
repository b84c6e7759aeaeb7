/*
 * Converts ActiveOnStreetSession to and from a JSON object by matching its ten keys. fromJson
 * gathers each value into a nullable local while it scans the object, then builds the session once
 * the object is closed, throwing if a required key was absent. toJson writes the same ten keys in
 * declaration order. The per-type adapters are fetched from the Moshi instance once, in the
 * constructor, and reused on every call. Because geoPosition is never touched, a decoded session
 * always starts with it null.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveOnStreetSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveOnStreetSession>() {
  /**
   * Key order here fixes the index that selectName returns, and the when branches in fromJson rely
   * on it; reordering this list without renumbering the branches would route values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "plate", "startDate", "endDate", "positionId", "cost", "isBsm", "coordinates", "isInterruptible")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> =
      moshi.adapter(ParkingProductType::class.java, emptySet(), "type")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  /**
   * Shared by startDate and endDate, even though it is requested under the startDate name.
   */
  private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
      "startDate")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "cost")

  /**
   * Serves both isBsm and isInterruptible.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBsm")

  /**
   * coordinates is the only field allowed to be null, so its result is stored without a null
   * check.
   */
  private val nullableLatLngCoordinatesAdapter: JsonAdapter<LatLngCoordinates?> =
      moshi.adapter(LatLngCoordinates::class.java, emptySet(), "coordinates")

  /**
   * Capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ActiveOnStreetSession").append(')')
  }

  override fun fromJson(reader: JsonReader): ActiveOnStreetSession {
    var id: String? = null
    var type: ParkingProductType? = null
    var plate: Plate? = null
    var startDate: ApiDate? = null
    var endDate: ApiDate? = null
    var positionId: String? = null
    var cost: Price? = null
    var isBsm: Boolean? = null
    var coordinates: LatLngCoordinates? = null
    var isInterruptible: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key throws here, while a key missing altogether
          // is caught after the loop; a repeated key simply overwrites the earlier value.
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
        2 -> {
          plate = plateAdapter.fromJson(reader)
          if (plate == null) {
            throw Util.unexpectedNull("plate", "plate", reader)
          }
        }
        3 -> {
          startDate = apiDateAdapter.fromJson(reader)
          if (startDate == null) {
            throw Util.unexpectedNull("startDate", "startDate", reader)
          }
        }
        4 -> {
          endDate = apiDateAdapter.fromJson(reader)
          if (endDate == null) {
            throw Util.unexpectedNull("endDate", "endDate", reader)
          }
        }
        5 -> {
          positionId = stringAdapter.fromJson(reader)
          if (positionId == null) {
            throw Util.unexpectedNull("positionId", "positionId", reader)
          }
        }
        6 -> {
          cost = priceAdapter.fromJson(reader)
          if (cost == null) {
            throw Util.unexpectedNull("cost", "cost", reader)
          }
        }
        7 -> {
          isBsm = booleanAdapter.fromJson(reader)
          if (isBsm == null) {
            throw Util.unexpectedNull("isBsm", "isBsm", reader)
          }
        }
        8 -> {
          // A null here is kept, and if the key never appears coordinates also stays null.
          coordinates = nullableLatLngCoordinatesAdapter.fromJson(reader)
        }
        9 -> {
          isInterruptible = booleanAdapter.fromJson(reader)
          if (isInterruptible == null) {
            throw Util.unexpectedNull("isInterruptible", "isInterruptible", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because skipping only the name would leave its value to be read
          // as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was never seen in the object, so missingProperty reports
    // it; the checks run in parameter order, so the first absent field in that order is the one
    // named.
    return ActiveOnStreetSession(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        positionId = positionId ?: throw Util.missingProperty("positionId", "positionId", reader),
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        isBsm = isBsm ?: throw Util.missingProperty("isBsm", "isBsm", reader),
        coordinates = coordinates,
        isInterruptible = isInterruptible ?: throw Util.missingProperty("isInterruptible", "isInterruptible", reader)
    )
  }

  /**
   * A null session throws rather than being written as JSON null; otherwise every key, including
   * coordinates when it is null, is handed to its adapter in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveOnStreetSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    parkingProductTypeAdapter.toJson(writer, value_.type)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("startDate")
    apiDateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    apiDateAdapter.toJson(writer, value_.endDate)
    writer.name("positionId")
    stringAdapter.toJson(writer, value_.positionId)
    writer.name("cost")
    priceAdapter.toJson(writer, value_.cost)
    writer.name("isBsm")
    booleanAdapter.toJson(writer, value_.isBsm)
    writer.name("coordinates")
    nullableLatLngCoordinatesAdapter.toJson(writer, value_.coordinates)
    writer.name("isInterruptible")
    booleanAdapter.toJson(writer, value_.isInterruptible)
    writer.endObject()
  }
}
