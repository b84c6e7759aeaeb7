/*
 * Converts a MultipassCostPerUnit to and from a JSON object with the keys "value" and "unit".
 * Reading hands each known key to a Double or MultipassUnitType adapter taken from Moshi, and
 * builds the object only after the whole object has been read; writing emits both keys in a fixed
 * order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MultipassCostPerUnitJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassCostPerUnit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "value")

  private val multipassUnitTypeAdapter: JsonAdapter<MultipassUnitType> =
      moshi.adapter<MultipassUnitType>(MultipassUnitType::class.java, emptySet(), "unit")

  /**
   * The buffer size 42 is the exact label length: 21 characters for the prefix, 20 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MultipassCostPerUnit").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultipassCostPerUnit {
    reader.beginObject()
    var value_: Double? = null
    var unit: MultipassUnitType? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; if a key repeats,
      // the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws at once, so a null value and an absent key fail with different
          // errors.
          value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        }
        1 -> {
          unit = multipassUnitTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here, after endObject has consumed the whole object.
    return MultipassCostPerUnit(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultipassCostPerUnit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("unit")
    multipassUnitTypeAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
