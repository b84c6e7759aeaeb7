/*
 * Reads and writes ChargingStationBooleanSearchFilter as a JSON object with only the id and value
 * keys, so the fixed type property is neither read nor written. fromJson collects both keys in any
 * order and fails if either is null or absent. Unknown keys are skipped.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChargingStationBooleanSearchFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingStationBooleanSearchFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "value")

  /**
   * 56 is the exact length: 21 prefix characters, 34 for the class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ChargingStationBooleanSearchFilter").append(')') }

  public override fun fromJson(reader: JsonReader): ChargingStationBooleanSearchFilter {
    var id: String? = null
    var value: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Error messages name the property value__ and the JSON key value.
        1 -> value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a missing key is reported once the whole object
    // has been read.
    return ChargingStationBooleanSearchFilter(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingStationBooleanSearchFilter?) {
    // Writing null throws, and callers that need null use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("value")
    booleanAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
