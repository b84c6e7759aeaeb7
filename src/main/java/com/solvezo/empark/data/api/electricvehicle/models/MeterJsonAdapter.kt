/*
 * Converts a Meter to and from a JSON object with two string fields, "units" and "value", using
 * Moshi's streaming reader and writer. Reading keeps each known field in a local variable, skips
 * any other key, and builds the Meter only after the object closes. A null or missing field throws
 * instead of producing a partial Meter. Writing always emits both fields in a fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meter>() {
  /**
   * selectName returns each name's position in this list, so "units" is 0 and "value" is 1;
   * reordering it would need the when branches in fromJson to change too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("units", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "units")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Meter").append(')') }

  override fun fromJson(reader: JsonReader): Meter {
    var units: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null, as in {"units":null}, throws at once; if a key repeats, the later
        // value wins.
        0 -> units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units",
            reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so extra keys
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so keys may come in any order; {"units":"kWh"}
    // alone reaches here and fails with missingProperty for "value".
    return Meter(
        units = units ?: throw Util.missingProperty("units", "units", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Meter?) {
    if (value_ == null) {
      // Null is refused here; callers that must write null wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("units")
    stringAdapter.toJson(writer, value_.units)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
