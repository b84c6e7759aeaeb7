/*
 * Converts a UnitPrice to and from a JSON object with three string fields: "currency", "units" and
 * "value". Parsing loops over the object's keys, stores recognised values in locals, and skips the
 * rest. After the closing brace it checks that all three were seen before building the UnitPrice.
 * A null on any of them throws. Serialisation writes the three fields in a fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitPriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnitPrice>() {
  /**
   * Option indices 0, 1 and 2 map to "currency", "units" and "value" in the when below; the list
   * and the branches must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "units", "value")

  /**
   * All three fields are strings, so one delegate adapter serves them all.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UnitPrice").append(')') }

  override fun fromJson(reader: JsonReader): UnitPrice {
    var currency: String? = null
    var units: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        1 -> units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units",
            reader)
        // A JSON null for a known key fails here, and a repeated key overwrites the earlier value.
        2 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, so unknown nested structures are ignored safely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here, so field order in the input does not matter;
    // {"currency":"EUR","value":"0.30"} fails with missingProperty for "units".
    return UnitPrice(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        units = units ?: throw Util.missingProperty("units", "units", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnitPrice?) {
    // Non-null input is required; nullSafe() is the way to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("units")
    stringAdapter.toJson(writer, value_.units)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
