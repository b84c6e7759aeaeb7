/*
 * Converts SimpleSubscriptionPlan objects to and from JSON objects for Moshi. All five properties
 * are required. fromJson rejects both a JSON null and a missing key, and toJson writes every key
 * in a fixed order. The constructor resolves the delegate adapters once, and the string and list
 * adapters are each shared by two fields.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SimpleSubscriptionPlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimpleSubscriptionPlan>() {
  /**
   * Each name's position is the index that selectName returns and that the when branches in
   * fromJson use, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "price",
      "description", "marketingDescription")

  /**
   * Reads both id and name, because both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "price")

  /**
   * Reads both description and marketingDescription, because both are lists of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "description")

  override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("SimpleSubscriptionPlan").append(')') }

  /**
   * An explicit null fails at its key with unexpectedNull. A key that is still missing when the
   * object ends fails with missingProperty. If a key is repeated, its last value wins.
   */
  override fun fromJson(reader: JsonReader): SimpleSubscriptionPlan {
    var id: String? = null
    var name: String? = null
    var price: Price? = null
    var description: List<String>? = null
    var marketingDescription: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> price = priceAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("price", "price", reader)
        3 -> description = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        4 -> marketingDescription = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("marketingDescription", "marketingDescription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both skipped so that extra keys sent by the server are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so every key has been seen before any required field is found
    // missing.
    return SimpleSubscriptionPlan(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        marketingDescription = marketingDescription ?: throw Util.missingProperty("marketingDescription",
            "marketingDescription", reader)
    )
  }

  /**
   * Only a non-null plan can be written, and every field is emitted in the order of options.
   */
  override fun toJson(writer: JsonWriter, value_: SimpleSubscriptionPlan?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("description")
    listOfStringAdapter.toJson(writer, value_.description)
    writer.name("marketingDescription")
    listOfStringAdapter.toJson(writer, value_.marketingDescription)
    writer.endObject()
  }
}
