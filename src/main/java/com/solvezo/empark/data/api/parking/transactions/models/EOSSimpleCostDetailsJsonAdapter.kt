/*
 * Reads and writes a JSON object with three optional keys, base, fees and discounts, each parsed
 * by one shared nullable item adapter obtained from the Moshi instance. fromJson walks the object
 * once, keeps the last value seen for each key, skips any other key and builds
 * EOSSimpleCostDetails from whatever it collected. toJson writes all three keys in fixed order.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EOSSimpleCostDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSSimpleCostDetails>() {
  /**
   * Index order here matches the when branches in fromJson (base 0, fees 1, discounts 2), so
   * reordering this list without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "fees", "discounts")

  private val nullableEOSimpleCostDetailsItemAdapter: JsonAdapter<EOSimpleCostDetailsItem?> =
      moshi.adapter(EOSimpleCostDetailsItem::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EOSSimpleCostDetails").append(')')
  }

  public override fun fromJson(reader: JsonReader): EOSSimpleCostDetails {
    var base: EOSimpleCostDetailsItem? = null
    var fees: EOSimpleCostDetailsItem? = null
    var discounts: EOSimpleCostDetailsItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name outside options, so an unknown key such as "total" is
      // skipped along with its value instead of failing.
      when (reader.selectName(options)) {
        0 -> base = nullableEOSimpleCostDetailsItemAdapter.fromJson(reader)
        1 -> fees = nullableEOSimpleCostDetailsItemAdapter.fromJson(reader)
        2 -> discounts = nullableEOSimpleCostDetailsItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EOSSimpleCostDetails(
        base = base,
        fees = fees,
        discounts = discounts
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EOSSimpleCostDetails?) {
    // Only the top-level value must be non-null; each key is still written when its field is null,
    // and how that null is emitted is left to the item adapter and the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableEOSimpleCostDetailsItemAdapter.toJson(writer, value_.base)
    writer.name("fees")
    nullableEOSimpleCostDetailsItemAdapter.toJson(writer, value_.fees)
    writer.name("discounts")
    nullableEOSimpleCostDetailsItemAdapter.toJson(writer, value_.discounts)
    writer.endObject()
  }
}
