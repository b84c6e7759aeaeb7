/*
 * Converts EOSSimpleDetailsItem to and from a JSON object whose single required key is value, and
 * hands the number itself to Moshi's Double adapter. Parsing keeps the field in a nullable local
 * so that a missing key and an explicit null can be told apart and reported with different errors.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSSimpleDetailsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSimpleDetailsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "value")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EOSSimpleDetailsItem").append(')')
  }

  public override fun fromJson(reader: JsonReader): EOSSimpleDetailsItem {
    var value__: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null, as in {"value": null}, fails here with unexpectedNull; a later
          // duplicate key overwrites an earlier one.
          value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSSimpleDetailsItem(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSSimpleDetailsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
