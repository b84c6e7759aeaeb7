/*
 * Converts EOSTransactionDetailsItem to and from a JSON object with two string fields, description
 * and value, using Moshi. fromJson reads each name once, matches it against options by index, and
 * fills two nullable locals. It builds the item only after endObject, so a missing or null field
 * throws instead of giving a partial object. toJson always writes both fields, in the same order,
 * through the one string adapter.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSTransactionDetailsItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EOSTransactionDetailsItem>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is description, 1 is value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EOSTransactionDetailsItem").append(')') }

  public override fun fromJson(reader: JsonReader): EOSTransactionDetailsItem {
    var description_: String? = null
    var value_: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while an absent key is only caught by
        // missingProperty after the loop; a repeated key keeps its last value.
        0 -> description_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSTransactionDetailsItem(
        description = description_ ?: throw Util.missingProperty("description", "description", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSTransactionDetailsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
