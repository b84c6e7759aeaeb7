/*
 * Converts ChargingSessionStartRequest to and from a JSON object with four keys. fromJson reads
 * keys in any order into nullable locals and builds the object only after the JSON object is
 * closed. An explicit null therefore fails at once, while a missing key fails at the end. toJson
 * writes the keys in one fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ChargingSessionStartRequest] with Moshi.
 */
public class ChargingSessionStartRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingSessionStartRequest>() {
  /**
   * The key order fixes the indices selectName returns: 0 connectorId, 1 chargingPointId, 2 plate,
   * 3 paymentMethodId. Reordering it without changing the when branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectorId", "chargingPointId",
      "plate", "paymentMethodId")

  /**
   * One String adapter is shared by all three string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "connectorId")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  /**
   * The capacity of 49 is the exact length of the result: 21 prefix characters, 27 for the class
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChargingSessionStartRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): ChargingSessionStartRequest {
    var connectorId: String? = null
    var chargingPointId: String? = null
    var plate: Plate? = null
    var paymentMethodId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, because each branch simply reassigns its local.
      when (reader.selectName(options)) {
        0 -> connectorId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectorId", "connectorId", reader)
        1 -> chargingPointId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("chargingPointId", "chargingPointId", reader)
        2 -> plate = plateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("plate", "plate", reader)
        3 -> paymentMethodId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader on the next key, so extra fields
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in parameter order, so the first absent key is the one reported; for
    // example, an object holding only connectorId fails on chargingPointId.
    return ChargingSessionStartRequest(
        connectorId = connectorId ?: throw Util.missingProperty("connectorId", "connectorId",
            reader),
        chargingPointId = chargingPointId ?: throw Util.missingProperty("chargingPointId",
            "chargingPointId", reader),
        plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
        paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
            "paymentMethodId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingSessionStartRequest?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectorId")
    stringAdapter.toJson(writer, value_.connectorId)
    writer.name("chargingPointId")
    stringAdapter.toJson(writer, value_.chargingPointId)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("paymentMethodId")
    stringAdapter.toJson(writer, value_.paymentMethodId)
    writer.endObject()
  }
}
