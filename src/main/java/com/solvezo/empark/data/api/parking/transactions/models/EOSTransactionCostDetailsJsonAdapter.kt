/*
 * Converts EOSTransactionCostDetails to and from a JSON object with keys base, fees and discounts,
 * all decoded and encoded by one nullable adapter for EOSTransactionCostDetailsItem. Each part is
 * optional on input, and a missing key leaves that field null. Errors inside a present part, such
 * as a missing total, propagate from the item adapter and abort the whole parse.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EOSTransactionCostDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSTransactionCostDetails>() {
  /**
   * Positions 0, 1 and 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "fees", "discounts")

  private val nullableEOSTransactionCostDetailsItemAdapter:
      JsonAdapter<EOSTransactionCostDetailsItem?> =
      moshi.adapter(EOSTransactionCostDetailsItem::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EOSTransactionCostDetails").append(')')
  }

  public override fun fromJson(reader: JsonReader): EOSTransactionCostDetails {
    var base: EOSTransactionCostDetailsItem? = null
    var fees: EOSTransactionCostDetailsItem? = null
    var discounts: EOSTransactionCostDetailsItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"fees":A,"fees":B} keeps B.
      when (reader.selectName(options)) {
        0 -> base = nullableEOSTransactionCostDetailsItemAdapter.fromJson(reader)
        1 -> fees = nullableEOSTransactionCostDetailsItemAdapter.fromJson(reader)
        2 -> discounts = nullableEOSTransactionCostDetailsItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSTransactionCostDetails(
        base = base,
        fees = fees,
        discounts = discounts
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSTransactionCostDetails?) {
    // Only the top-level value must be non-null; null parts are passed on to the item adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableEOSTransactionCostDetailsItemAdapter.toJson(writer, value_.base)
    writer.name("fees")
    nullableEOSTransactionCostDetailsItemAdapter.toJson(writer, value_.fees)
    writer.name("discounts")
    nullableEOSTransactionCostDetailsItemAdapter.toJson(writer, value_.discounts)
    writer.endObject()
  }
}
