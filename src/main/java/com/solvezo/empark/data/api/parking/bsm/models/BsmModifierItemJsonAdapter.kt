/*
 * Reads and writes BsmModifierItem through three adapters: the enum adapter for type, a BsmCost
 * adapter for value and a String adapter for description. Keys may arrive in any order; each lands
 * in a nullable local, repeats overwrite, unknown keys are skipped, and required fields are
 * checked only after endObject.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BsmModifierItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BsmModifierItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "description")

  private val bsmModifierDetailTypeAdapter: JsonAdapter<BsmModifierDetailType> =
      moshi.adapter(BsmModifierDetailType::class.java, emptySet(), "type")

  private val nullableBsmCostAdapter: JsonAdapter<BsmCost?> = moshi.adapter(BsmCost::class.java,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  override fun toString(): String = "GeneratedJsonAdapter(${"BsmModifierItem"})"

  override fun fromJson(reader: JsonReader): BsmModifierItem {
    var type: BsmModifierDetailType? = null
    var value: BsmCost? = null
    var description: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = bsmModifierDetailTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "type", "type", reader)
        // Only value accepts JSON null, giving an item whose value is null.
        1 -> value = nullableBsmCostAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must precede skipValue because selectName leaves an unmatched name unread.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // Example: {"type":"constant","description":"d"} builds an item with value null; dropping
    // "type" throws a missing-property error for type.
    return BsmModifierItem(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value,
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BsmModifierItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    bsmModifierDetailTypeAdapter.toJson(writer, value_.type)
    writer.name("value")
    // value is written under its key even when null; the writer decides whether that null is kept.
    nullableBsmCostAdapter.toJson(writer, value_.value)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
