/*
 * Reads and writes PrebookPriceModifierPercentage as a JSON object with description, type, value
 * and amount keys. fromJson stores each known key in a local variable by its index in options and
 * skips any other key. It builds the object only once the JSON object has closed. toJson writes
 * the four keys back in that same order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookPriceModifierPercentageJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrebookPriceModifierPercentage>() {
  /**
   * Indices 0 to 3, in this order, are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "type", "value",
      "amount")

  /**
   * Serves both description and value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val typeAdapter: JsonAdapter<PrebookPriceModifier.Type> =
      moshi.adapter(PrebookPriceModifier.Type::class.java, emptySet(), "type")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "amount")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PrebookPriceModifierPercentage").append(')') }

  /**
   * All four fields are required. An explicit null fails at once through unexpectedNull, and an
   * absent key fails after endObject through missingProperty. A duplicate key keeps its last
   * value.
   */
  override fun fromJson(reader: JsonReader): PrebookPriceModifierPercentage {
    reader.beginObject()
    var description: String? = null
    var type: PrebookPriceModifier.Type? = null
    var value_: String? = null
    var amount: Price? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        1 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
          // The JSON key is value; value__ is only the property label placed in the error.
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        3 -> {
          amount = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards an unrecognised key's whole value, nested or not, so extra keys do not break
          // the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrebookPriceModifierPercentage(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Rejects a null modifier before writing, then emits the four fields with the same adapters that
   * fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value: PrebookPriceModifierPercentage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("amount")
    priceAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
