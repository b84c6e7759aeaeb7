/*
 * Converts a Price to and from a JSON object with the string fields "amount" and "currency", using
 * one shared String adapter for both. fromJson accepts the names in any order, skips unknown
 * names, and requires both fields to be present and non-null. toJson writes both fields in a fixed
 * order and rejects a null Price.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
  /**
   * selectName returns the index into this list: 0 for "amount", 1 for "currency", and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  /**
   * Both fields are Strings, so this one adapter serves both; "amount" only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amount")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Price").append(')') }

  public override fun fromJson(reader: JsonReader): Price {
    var amount: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known field throws unexpectedNull here, so the local stays
        // null only when the key never appears.
        0 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue after skipName moves past the whole unknown value, nested objects included,
          // so the loop stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only after endObject, and they raise missingProperty rather than
    // unexpectedNull.
    return Price(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
