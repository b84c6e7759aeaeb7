/*
 * Reads and writes CostDetailItem as a JSON object with keys description, type and value. All
 * three fields are required. A JSON null throws unexpectedNull as soon as it is read. A key that
 * never appears throws missingProperty once the object closes. The enum and Double adapters come
 * from Moshi, so parsing type depends on how the enum adapter matches names. Errors name the
 * property value__ and the JSON key value.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CostDetailItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CostDetailItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val costDetailItemTypeAdapter: JsonAdapter<CostDetailItemType> =
      moshi.adapter(CostDetailItemType::class.java, emptySet(), "type")

  /**
   * Uses the primitive double type, so a JSON null yields null here and reaches the unexpectedNull
   * check.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CostDetailItem").append(')')
  }

  override fun fromJson(reader: JsonReader): CostDetailItem {
    var description: String? = null
    var type: CostDetailItemType? = null
    var value: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch rejects an explicit null at once, so a later duplicate key cannot hide it.
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "description", "description", reader)
        1 -> type = costDetailItemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis here throws only when its key never appeared, since nulls were already rejected
    // while reading.
    return CostDetailItem(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * Writes all three keys in fixed order; a null top-level value throws.
   */
  override fun toJson(writer: JsonWriter, value_: CostDetailItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("type")
    costDetailItemTypeAdapter.toJson(writer, value_.type)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
