/*
 * Converts ChargingSessionStartResponse to and from a JSON object holding the session id. fromJson
 * ignores every other key and rejects a null id as soon as it is read. A missing id is rejected
 * after the object closes. toJson writes only that one key.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ChargingSessionStartResponse] with Moshi.
 */
public class ChargingSessionStartResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingSessionStartResponse>() {
  /**
   * selectName returns 0 for chargingSessionId and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chargingSessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chargingSessionId")

  /**
   * 50 = 21 prefix characters + 28 for the class name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ChargingSessionStartResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): ChargingSessionStartResponse {
    var chargingSessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chargingSessionId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("chargingSessionId", "chargingSessionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appeared more than once the last value wins; if it never appeared,
    // missingProperty throws.
    return ChargingSessionStartResponse(
        chargingSessionId = chargingSessionId ?: throw Util.missingProperty("chargingSessionId",
            "chargingSessionId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingSessionStartResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chargingSessionId")
    stringAdapter.toJson(writer, value_.chargingSessionId)
    writer.endObject()
  }
}
