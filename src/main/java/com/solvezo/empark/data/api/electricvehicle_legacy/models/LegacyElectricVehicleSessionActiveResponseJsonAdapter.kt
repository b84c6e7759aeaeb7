/*
 * Converts LegacyElectricVehicleSessionActiveResponse to and from JSON through Moshi, handing each
 * field to a sub-adapter that is fetched from the Moshi instance once, at construction. fromJson
 * reads object keys in any order and stores each value in a nullable local. It skips unknown keys
 * and checks the required fields only after the object closes. toJson writes all four keys in a
 * fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegacyElectricVehicleSessionActiveResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyElectricVehicleSessionActiveResponse>() {
  /**
   * The key order here sets the indexes that selectName returns: id is 0, contextId 1, startDate 2
   * and status 3. Reordering it breaks the when below.
   */
  private val options: Options = Options.of("id", "contextId", "startDate",
      "status")

  /**
   * One String adapter serves both id and contextId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
      moshi.adapter(ApiDate::class.java, emptySet(), "startDate")

  private val legacyElectricVehicleSessionStatusAdapter: JsonAdapter<LegacyElectricVehicleSessionStatus>
      = moshi.adapter(LegacyElectricVehicleSessionStatus::class.java, emptySet(), "status")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("LegacyElectricVehicleSessionActiveResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyElectricVehicleSessionActiveResponse {
    var id: String? = null
    var contextId: String? = null
    var startDate: ApiDate? = null
    var status: LegacyElectricVehicleSessionStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so for two id keys the last one wins.
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            contextId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contextId",
                "contextId", reader)
        }
        // startDate accepts a JSON null without error, unlike the other three keys.
        2 -> startDate = nullableApiDateAdapter.fromJson(reader)
        3 -> status = legacyElectricVehicleSessionStatusAdapter.fromJson(reader) ?: throw
            unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the whole object is read. A key that never appears
    // raises missingProperty here, while an explicit null has already raised unexpectedNull above.
    return LegacyElectricVehicleSessionActiveResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        contextId = contextId ?: throw missingProperty("contextId", "contextId", reader),
        startDate = startDate,
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: LegacyElectricVehicleSessionActiveResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("contextId")
    stringAdapter.toJson(writer, value_.contextId)
    writer.name("startDate")
    nullableApiDateAdapter.toJson(writer, value_.startDate)
    writer.name("status")
    legacyElectricVehicleSessionStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
