/*
 * Converts a UnitPrice to and from a JSON object with the string fields "currency", "units" and
 * "value". One String adapter reads and writes all three. fromJson takes the keys in any order and
 * skips unknown keys. A null value throws as soon as it is read, and a missing key throws after
 * the object closes. toJson writes the fields in a fixed order.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnitPrice>() {
  /**
   * selectName maps "currency" to 0, "units" to 1, "value" to 2, and any other name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "units", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UnitPrice").append(')') }

  public override fun fromJson(reader: JsonReader): UnitPrice {
    var currency: String? = null
    var units: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        1 -> units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units",
            reader)
        // Error messages for this field name the property "value__" while naming the JSON key
        // "value".
        2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader on the next key, whatever shape
          // the unknown value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields are required: the first one still null makes construction throw
    // missingProperty.
    return UnitPrice(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        units = units ?: throw Util.missingProperty("units", "units", reader),
        value = value ?: throw Util.missingProperty("value__","value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnitPrice?) {
    // A null UnitPrice cannot be written directly; callers need nullSafe() for nullable values.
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
