/*
 * Moshi adapter for LegacyElectricVehicleSessionResponse. It follows the same read-then-validate
 * pattern as the active response adapter, but with only two required keys. Any other keys in the
 * input are skipped, and toJson writes id and then status.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegacyElectricVehicleSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyElectricVehicleSessionResponse>() {
  /**
   * Index 0 maps to id and 1 to status in the when below, so this order must match it.
   */
  private val options: Options = Options.of("id", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legacyElectricVehicleSessionStatusAdapter: JsonAdapter<LegacyElectricVehicleSessionStatus>
      = moshi.adapter(LegacyElectricVehicleSessionStatus::class.java, emptySet(), "status")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("LegacyElectricVehicleSessionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyElectricVehicleSessionResponse {
    var id: String? = null
    var status: LegacyElectricVehicleSessionStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws unexpectedNull at once, before the rest of the object
        // is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> status = legacyElectricVehicleSessionStatusAdapter.fromJson(reader) ?: throw
            unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays under an unknown key, so extra fields
          // do not break decoding.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key never appeared, missingProperty is thrown here; for example, an object holding only
    // id fails on status.
    return LegacyElectricVehicleSessionResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: LegacyElectricVehicleSessionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    legacyElectricVehicleSessionStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
