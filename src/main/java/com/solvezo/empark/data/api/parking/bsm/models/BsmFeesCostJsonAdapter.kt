/*
 * Reads and writes BsmFeesCost, handing the total_cost object to whatever BsmCost adapter the
 * Moshi instance supplies. Reading fills nullable locals key by key, so a repeated key keeps its
 * last value, and unknown keys are skipped.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BsmFeesCostJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BsmFeesCost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_cost", "description")

  private val bsmCostAdapter: JsonAdapter<BsmCost> = moshi.adapter(BsmCost::class.java, emptySet(),
      "totalCost")

  /**
   * Read without a null check, so a JSON null simply leaves description null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  override fun toString(): String = "GeneratedJsonAdapter(${"BsmFeesCost"})"

  override fun fromJson(reader: JsonReader): BsmFeesCost {
    var totalCost: BsmCost? = null
    var description: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for total_cost throws immediately, while a missing key is caught only when
        // the object is built below.
        0 -> totalCost = bsmCostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCost",
            "total_cost", reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // Example: {"total_cost":{...}} alone yields description = null; {"description":"x"} alone
    // throws for missing total_cost.
    return BsmFeesCost(
        totalCost = totalCost ?: throw Util.missingProperty("totalCost", "total_cost", reader),
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: BsmFeesCost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("total_cost")
    bsmCostAdapter.toJson(writer, value_.totalCost)
    writer.name("description")
    // A null description reaches the writer as null; whether its key appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
