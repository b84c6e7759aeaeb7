/*
 * Converts ChargingSessionStatusResponse to and from JSON with Moshi. Each field goes to an
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order into
 * local nullables, then builds the response, requiring chargingSessionId and status. toJson writes
 * all six keys in a fixed order. The options list and the when indices in fromJson must stay
 * aligned.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChargingSessionStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingSessionStatusResponse>() {
  /**
   * selectName returns the index in this list, so 0 is chargingSessionId and 5 is updatedDate;
   * reordering it without changing the when branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chargingSessionId", "status",
      "consumedEnergy", "currentEstimatedCost", "startDate", "updatedDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chargingSessionId")

  private val chargingSessionStatusAdapter: JsonAdapter<ChargingSessionStatus> =
      moshi.adapter(ChargingSessionStatus::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "consumedEnergy")

  private val nullablePriceAdapter: JsonAdapter<Price?> =
      moshi.adapter(Price::class.java, emptySet(), "currentEstimatedCost")

  /**
   * Used for both startDate and updatedDate.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
      moshi.adapter(ApiDate::class.java, emptySet(), "startDate")

  /**
   * Capacity 51 is the exact length: 21 characters for the prefix with its opening parenthesis, 29
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ChargingSessionStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ChargingSessionStatusResponse {
    var chargingSessionId: String? = null
    var status: ChargingSessionStatus? = null
    var consumedEnergy: String? = null
    var currentEstimatedCost: Price? = null
    var startDate: ApiDate? = null
    var updatedDate: ApiDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and its last value wins.
      when (reader.selectName(options)) {
        // An explicit null for a required key fails at once, while a key that is absent is caught
        // only after endObject.
        0 -> chargingSessionId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chargingSessionId", "chargingSessionId", reader)
        1 -> status = chargingSessionStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        // Optional keys treat null and absence alike, and both leave the field null.
        2 -> consumedEnergy = nullableStringAdapter.fromJson(reader)
        3 -> currentEstimatedCost = nullablePriceAdapter.fromJson(reader)
        4 -> startDate = nullableApiDateAdapter.fromJson(reader)
        5 -> updatedDate = nullableApiDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked here, after the whole object has been consumed.
    return ChargingSessionStatusResponse(
        chargingSessionId = chargingSessionId ?: throw Util.missingProperty("chargingSessionId",
            "chargingSessionId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        consumedEnergy = consumedEnergy,
        currentEstimatedCost = currentEstimatedCost,
        startDate = startDate,
        updatedDate = updatedDate
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingSessionStatusResponse?): Unit {
    // Null is rejected rather than written, and nullSafe() wraps the adapter to handle it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chargingSessionId")
    stringAdapter.toJson(writer, value_.chargingSessionId)
    writer.name("status")
    chargingSessionStatusAdapter.toJson(writer, value_.status)
    writer.name("consumedEnergy")
    nullableStringAdapter.toJson(writer, value_.consumedEnergy)
    writer.name("currentEstimatedCost")
    nullablePriceAdapter.toJson(writer, value_.currentEstimatedCost)
    writer.name("startDate")
    nullableApiDateAdapter.toJson(writer, value_.startDate)
    writer.name("updatedDate")
    nullableApiDateAdapter.toJson(writer, value_.updatedDate)
    writer.endObject()
  }
}
