/*
 * Reads and writes EOSimpleCostDetailsItem as a JSON object whose only known key is total_cost.
 * The nested object goes to an EOSSimpleDetailsItem adapter obtained from Moshi. fromJson skips
 * every other key, keeps the last total_cost it sees, and throws if that key is absent or
 * explicitly null. toJson always writes the single total_cost field.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EOSimpleCostDetailsItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EOSimpleCostDetailsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_cost")

  /**
   * All nested parsing and writing goes through this adapter, so the inner object's own rules
   * apply unchanged.
   */
  private val eOSSimpleDetailsItemAdapter: JsonAdapter<EOSSimpleDetailsItem> =
      moshi.adapter(EOSSimpleDetailsItem::class.java, emptySet(), "total_cost")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EOSimpleCostDetailsItem").append(')') }

  public override fun fromJson(reader: JsonReader): EOSimpleCostDetailsItem {
    var total_cost_: EOSSimpleDetailsItem? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total_cost_ = eOSSimpleDetailsItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("total_cost", "total_cost", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is fully consumed before the presence check, so a missing key is reported only
    // after the closing brace.
    reader.endObject()
    return EOSimpleCostDetailsItem(
        total_cost = total_cost_ ?: throw Util.missingProperty("total_cost", "total_cost", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSimpleCostDetailsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_cost")
    eOSSimpleDetailsItemAdapter.toJson(writer, value_.total_cost)
    writer.endObject()
  }
}
